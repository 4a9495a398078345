/*
 * Given the amount copied so far and the expected total, decides whether a copy should stop;
 * IoUtils honours a stop only below 75 percent.
 */
package unnamed;

public interface ProgressCondition {
    boolean shouldStop(int current, int total);
}
