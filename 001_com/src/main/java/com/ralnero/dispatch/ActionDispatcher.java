/*
 * Maps action codes to ActionHandler instances and routes requests to them. dispatch creates a
 * handler the first time a code is used and returns false only when something inside its try block
 * throws. isActive and getHandler only look up handlers that already exist, so they give false or
 * null until that code has been dispatched once.
 */
package com.ralnero.dispatch;

import android.text.TextUtils;
import android.view.View;

import com.ralnero.handler.ActionHandler;

import java.util.HashMap;

public class ActionDispatcher{
    private HashMap handlers;

    public ActionDispatcher(){
        this.handlers = new HashMap();
    }

    /**
     * Creates and stores a handler on first use, so repeated calls with the same code share one
     * instance. HashMap accepts a null key, so a null code gets its own handler.
     */
    private ActionHandler obtainHandler(String actionCode){
        ActionHandler h = (ActionHandler)this.handlers.get(actionCode);
        if (h == null){
            h = new ActionHandler();
            this.handlers.put(actionCode, h);
        }
        return h;
    }

    public boolean isActive(String actionCode, int request){
        ActionHandler h = (ActionHandler)this.handlers.get(actionCode);
        if (h != null)
            return h.isEnabled(request);
        return false;
    }

    public boolean dispatch(String actionCode, int request, View evtTarget, Object param, ViewEventListener listener){
        boolean successful = false;
        try {
            ActionHandler h = obtainHandler(actionCode);
            if (h != null)
                h.handle(request, evtTarget, param, listener);
            successful = true;
        } catch (Exception e) {
            e.printStackTrace();
            successful = false;
        }
        return successful;
    }

    public ActionHandler getHandler(String actionCode){
        if (TextUtils.isEmpty(actionCode)) {
            return null;
        }
        return ((ActionHandler)this.handlers.get(actionCode));
    }
}
