package com.calronix.examgibdd2015;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: `mvn -q test -Dtest=Start` shows the main screen after the first start. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.print(Screens.show(Screens.launch()));
    }
}
