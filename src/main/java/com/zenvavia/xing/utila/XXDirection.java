/*
 * Four slide directions, each naming its start edge and its end edge.
 */
package com.zenvavia.xing.utila;

/**
 * The way a view slides in or out (ViewUtils.slideIn / slideOut).
 */
public enum XXDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    TOP_TO_BOTTOM,
    BOTTOM_TO_TOP
}
