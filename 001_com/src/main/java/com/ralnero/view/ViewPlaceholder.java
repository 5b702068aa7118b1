/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralnero.view;

class ViewPlaceholder {
}
