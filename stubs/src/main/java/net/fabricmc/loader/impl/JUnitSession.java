// Stand-in for fabric-loader-junit: the tests run inside the stand-in loader, so they see the mixed-in game.
package net.fabricmc.loader.impl;

import org.junit.platform.launcher.*;

public class JUnitSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(StandInLoader.get());
    }
}
