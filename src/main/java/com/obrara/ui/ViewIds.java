/*
 * An empty final class that holds no view ids or other members.
 */
package com.obrara.ui;

public final class ViewIds {
}
