package app.navi.lbs;

import java.util.List;

/**
 * A job made of steps. Each step answers a result code from run (1000 when it went well) and
 * tidies up in finish.
 */
public abstract class TaskRunner {
    public abstract List<Step> getSteps();

    /** Whether everything the steps need is there. */
    public abstract boolean isReady();

    /**
     * Each step gives back a code from run; 1000 means it went well, and finish does the tidying
     * up.
     */
    public interface Step {
        int run();

        void finish();
    }
}
