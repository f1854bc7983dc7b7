/*
 * Checks under Robolectric that the constants in R match the linked resources: each id must
 * resolve back to the expected entry name and resource type. It covers a layout, every attribute
 * of the SemiGaugeView styleable in array order, one index constant into MmvdCircle, a string and
 * a color.
 */
package com.fenvebex.withapet;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The linked resources hold the ids that the checked-in R.java gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the resources only: App itself is not needed here
public class ResourceIdsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void layoutIdResolvesToItsName() {
        assertEquals("activity_main", res.getResourceEntryName(R.layout.activity_main));
        assertEquals("layout", res.getResourceTypeName(R.layout.activity_main));
    }

    @Test
    public void styleableAttrsResolveToTheirNames() {
        String[] names = {"gaugeEndValue", "gaugePointEndColor", "gaugePointSize", "gaugeStartAngle", "gaugeStartValue",
                "gaugeStrokeCap", "gaugeStrokeColor", "gaugeStrokeWidth", "gaugeSweepAngle", "gaugeSweepColor", "gaugeSweepWidth"};
        // Length is checked first, so an added or missing attribute fails here and not as an index
        // error inside the loop.
        assertEquals(names.length, R.styleable.SemiGaugeView.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], res.getResourceEntryName(R.styleable.SemiGaugeView[i]));
            assertEquals("attr", res.getResourceTypeName(R.styleable.SemiGaugeView[i]));
        }
        // MmvdCircle_mmvdTitle is an index into the MmvdCircle array, not an id, so the attribute
        // id is taken from the array before resolving.
        assertEquals("mmvdTitle", res.getResourceEntryName(R.styleable.MmvdCircle[R.styleable.MmvdCircle_mmvdTitle]));
    }

    @Test
    public void stringAndColorResolve() {
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name));
        // The Resources object and the application context must give the same text for the same
        // id.
        assertEquals(res.getString(R.string.app_name), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals("color", res.getResourceTypeName(R.color.white));
    }
}
