/*
 * Callback that reports a selected position as a plain int index.
 */
package hu.eltenex.voks;

public interface PositionListener {
    public void onPositionSelected(int position);
}
