/*
 * Callback contract reporting a performance's favourite toggle as a string flag.
 */
package world.revl.revl.adapters;

import world.revl.revl.Pojo.Performance;

public interface Clickinterface {
    public void onPerformanceToggled(String favoriteFlag, Performance selectedPerformance);
}
