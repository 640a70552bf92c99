/*
 * Callback through which a PositionInfo location result is delivered.
 */
package code.model;

public interface LocationListener {
    void onLocation(PositionInfo posInfo);
}
