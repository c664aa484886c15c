package com.duowan.rtquiz.view;

/**
 * Marker interface for views.
 */
interface ViewMarker {

}
