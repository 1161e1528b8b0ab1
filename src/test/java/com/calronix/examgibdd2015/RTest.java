/*
 * Checks each constant in every nested class of R against the id the runtime resources return for
 * the same type and name. Names that the appcompat R also declares are skipped, and so are names
 * the resources do not know, for which getIdentifier returns 0.
 */
package com.calronix.examgibdd2015;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void everyResourceThatResDefinesHasItsIdFromR() throws Exception {
        Resources res = Screens.context().getResources();
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                if (supportLibraryHas(type.getSimpleName(), f.getName())) continue;
                int packed = res.getIdentifier(f.getName(), type.getSimpleName(), Screens.context().getPackageName());
                if (packed != 0) assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), packed);
            }
        }
    }

    private static boolean supportLibraryHas(String type, String name) {
        try {
            // The nested class is looked up by its binary name with '$'; a missing class or field
            // counts as not present.
            Class.forName("android.support.v7.appcompat.R$" + type).getField(name);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
