/*
 * Stand-in for the ad SDK's listener: the ad service is not part of this project and is not
 * rebuilt. It declares only the callbacks that the game uses; both do nothing by default.
 */
package smapps;

public interface AdListener {

    /** Called when the start ad is over. */
    default void startMainApp() {
    }

    /** Called when the exit ad is over. */
    default void ExisMainApp() {
    }
}
