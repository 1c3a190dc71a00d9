/*
 * Interface with no methods, implemented by GridBinder.
 */
package com.brarano.app.logic.grid;

public interface GridListener {
}
