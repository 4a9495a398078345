package unnamed;

public interface ProgressCondition {
    boolean shouldStop(int i, int j);
}
