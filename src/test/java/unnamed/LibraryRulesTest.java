/*
 * Exercises classes of this package directly, often by setting their fields. It covers BitArray
 * and IntStepRange equality and StateListShape's fallback. It also checks that CallbackDispatcher
 * hands permission results to the fragment that asked, and PopupMenuHelper's dismissal on a real
 * activity.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.oops.wheelhub.LandingActivity;
import com.oops.wheelhub.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the library copies in this package that the screens build on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void bitArraysAndRangesCompareByWhatTheyHold() {
        BitArray one = new BitArray();
        // Appends true, false, true and so on, eight bits.
        for (int i = 0; i < 8; i++) one.addBit(i % 2 == 0);
        BitArray other = new BitArray();
        // The same eight bits taken from one int, so addBits must take the highest of the eight
        // bits first.
        other.addBits(0b10101010, 8);
        assertEquals(one, other);
        assertEquals(one.hashCode(), other.hashCode());

        // Steps 10, 7, 4, 1; nothing reaches 0.
        IntStepRange down = new IntStepRange(10, 0, -3);
        assertFalse(down.isEmpty());
        // An empty range, going up from 0 to -5, is not equal to this one.
        assertNotEquals(new IntStepRange(0, -5, 1), down);
        // 10 down to 1 by 1 holds more values.
        assertNotEquals(new IntStepRange(10, 1, -1), down);
        // Equal although the end differs, because 10 down to 1 by 3 holds the same 10, 7, 4, 1.
        assertEquals(new IntStepRange(10, 1, -3), down);
    }

    @Test
    public void aShapeSelectorMatchingNoStateGivesItsDefaultShape() {
        StateListShapeBuilder builder = new StateListShapeBuilder();
        builder.defaultShape = new ShapeAppearanceModel();
        builder.stateCount = 1;
        builder.stateSpecs = new int[][] {{android.R.attr.state_pressed}};
        builder.shapes = new ShapeAppearanceModel[] {new ShapeAppearanceModel()};
        StateListShape shapes = new StateListShape(builder);
        assertSame(builder.shapes[0], shapes.getForState(new int[] {android.R.attr.state_pressed}));
        // An empty state set matches no spec and gives the default shape.
        assertSame(builder.defaultShape, shapes.getForState(new int[0]));
    }

    @Test
    public void permissionResultsReachTheFragmentThatAskedForThem() {
        int[][] delivered = new int[1][];
        BaseFragment fragment = new BaseFragment() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                assertEquals(7, requestCode);
                assertArrayEquals(new String[] {"a", "b"}, permissions);
                delivered[0] = grantResults;
            }
        };
        FragmentManager manager = new FragmentManager();
        // The pending entry ties request code 7 to the fragment key "who", which the next line
        // registers as active.
        manager.launchedFragments.add(new PendingResult("who", 7));
        manager.fragmentStore.active.put("who", fragment);
        Map<String, Boolean> grants = new LinkedHashMap<>();
        grants.put("a", true);
        grants.put("b", false);
        // Grants arrive in the map's insertion order; true becomes 0 and false -1, the values of
        // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        new CallbackDispatcher(0, manager).onPermissionsResult(grants);
        // delivered is an array so the anonymous fragment can write to it.
        assertArrayEquals(new int[] {0, -1}, delivered[0]);
    }

    @Test
    public void dismissingAShownMenuHidesItAndTellsItsListenerOnce() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        View anchor = activity.findViewById(R.id.btnLogin);
        MenuBuilder menu = new MenuBuilder(activity);
        menu.add("Item");
        PopupMenuHelper helper = new PopupMenuHelper(activity, menu, anchor, false, 0, 0);
        int[] dismissals = {0};
        helper.dismissListener = () -> dismissals[0]++;
        helper.showAt(0, 0, false, false);
        // Kept so the check after dismiss looks at the popup that was shown, whatever helper.popup
        // holds then.
        MenuPopup shown = helper.popup;
        assertTrue(helper.isShowing());
        helper.dismiss();
        assertFalse(shown.isShowing());
        assertFalse(helper.isShowing());
        // The listener ran exactly once.
        assertEquals(1, dismissals[0]);
    }
}
