/*
 * Runs VideoListRequester against StandInServer and checks the two outcomes its listener can
 * report. A keyword search gives a page, and the adapter, holding the matching videos. A request
 * the server refuses gives a null page, false and a toast. Each test builds its requester through
 * requester(), which starts the server first, and then waits until the listener has recorded a
 * result.
 */
package com.ralnero.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ralnero.StandIn;
import com.ralnero.adapter.BaseListAdapter;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.bean.ItemPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListRequesterTest extends StandIn {
	/**
	 * Holds one {page, success} pair per listener call, in call order; the tests read only the
	 * first pair.
	 */
	private final List<Object[]> results = new ArrayList<Object[]>();

	private VideoListRequester requester(BaseListAdapter adapter) throws Exception {
		StandIn.server();
		VideoListRequester requester = new VideoListRequester(adapter, RuntimeEnvironment.getApplication());
		requester.setListener((page, success) -> results.add(new Object[]{page, success}));
		return requester;
	}

	/**
	 * The server reads page, count and kw. With kw "s" it keeps every video whose initials start
	 * with s or whose title contains s.
	 */
	private static HashMap<String, String> params(String keyword) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("count", "100");
		params.put("kw", keyword);
		params.put("source", "com_ralnero");
		params.put("version", "1");
		return params;
	}

	@Test
	public void keywordSearchDeliversTheMatchingVideos() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BaseListAdapter adapter = new BaseListAdapter(context);
		requester(adapter).requestList(params("s"), false);
		await(() -> !results.isEmpty());

		// Chinese titles can match "s" only through their initials field, and the server keeps
		// matches in catalog order, which fixes the order of the four titles below.
		ItemPage page = (ItemPage) results.get(0)[0];
		assertEquals(true, results.get(0)[1]);
		assertEquals(4, page.getTotal());
		List<String> titles = new ArrayList<String>();
		for (Object item : page.getItems()) {
			titles.add(((ItemMappingBean) item).getTitle());
		}
		assertEquals(List.of("三国演义", "水浒传", "士兵突击", "山海情"), titles);
		assertEquals(4, adapter.getCount());
	}

	@Test
	public void refusedRequestReachesTheFailurePath() throws Exception {
		HashMap<String, String> params = params("s");
		// The server recomputes the sign from the other pairs and answers 403 when it differs, and
		// the test expects that answer to reach the listener as a failure.
		params.put("sign", "forged");
		requester(null).requestList(params, false);
		await(() -> !results.isEmpty());

		assertNull(results.get(0)[0]);
		assertFalse((Boolean) results.get(0)[1]);
		assertEquals("数据请求失败！", ShadowToast.getTextOfLatestToast());
	}
}
