/*
 * Robolectric tests that check the app's packaged resources against the generated R classes, its
 * layouts, its format strings and its manifest. Two reflective helpers walk every resource id and
 * look up views by id and expected class. Each test inflates or queries resources through the
 * shared application context and asserts on what Android reports back.
 */
package com.lannofen.ramdannarutosaskii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit makes a fresh instance per test, so each test reads the application that Robolectric
     * sets up for it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each field of the R class names the app's resource of the field's type and name, by its number. */
    private void assertNamesAppResources(Class<?> r) throws IllegalAccessException {
        int fields = 0;
        // Each nested class of R is one resource type, so R.string.app_name must resolve to the
        // package name, then ":string/app_name".
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                String name = context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName();
                // getInt(null) reads the static id, and getResourceName turns it back into its
                // full package:type/entry name.
                assertEquals(name, context.getResources().getResourceName(field.getInt(null)));
                fields++;
            }
        }
        // Both R classes passed in must hold exactly this many ids, so adding or removing any
        // resource breaks the count.
        assertEquals(81, fields);
    }

    private static void assertKinds(View root, Object[][] idsAndKinds) {
        for (Object[] idAndKind : idsAndKinds) {
            View view = root.findViewById((Integer) idAndKind[0]);
            // isInstance is false for null, so a missing id fails here just as a wrong widget
            // class does.
            assertTrue(idAndKind[1] + " for " + idAndKind[0], ((Class<?>) idAndKind[1]).isInstance(view));
        }
    }

    @Test
    public void appIdsNameTheirResources() throws IllegalAccessException {
        assertNamesAppResources(R.class);
    }

    @Test
    public void libraryIdsNameTheAppsResources() throws IllegalAccessException {
        // The library's ids are checked against the app's package name, so they must resolve to
        // entries packaged under the app.
        assertNamesAppResources(com.unity3d.ads.R.class);
    }

    @Test
    public void formatStringsCarryTheirArgument() {
        for (int id : new int[] {R.string.kilobytes_per_second, R.string.time_remaining,
                R.string.time_remaining_notification}) {
            // The text "12:34" only appears if the string has a format specifier that takes the
            // first argument.
            assertTrue(context.getString(id, "12:34").contains("12:34"));
        }
    }

    @Test
    public void mainInflatesTheDashboard() {
        View main = LayoutInflater.from(context).inflate(R.layout.main, null);
        assertKinds(main, new Object[][] {
            {R.id.splashImage, ImageView.class}, {R.id.statusText, TextView.class},
            {R.id.downloaderDashboard, LinearLayout.class}, {R.id.progressAsFraction, TextView.class},
            {R.id.progressAsPercentage, TextView.class}, {R.id.progressBar, ProgressBar.class},
            {R.id.progressAverageSpeed, TextView.class}, {R.id.progressTimeRemaining, TextView.class},
            {R.id.pauseButton, Button.class}, {R.id.cancelButton, Button.class},
            {R.id.approveCellular, LinearLayout.class}, {R.id.textPausedParagraph1, TextView.class},
            {R.id.textPausedParagraph2, TextView.class}, {R.id.buttonRow, LinearLayout.class},
            {R.id.resumeOverCellular, Button.class}, {R.id.wifiSettingsButton, Button.class}});
        // Each pair is a view id and the string resource its text must equal.
        int[][] texts = {{R.id.pauseButton, R.string.text_button_pause},
            {R.id.cancelButton, R.string.text_button_cancel},
            {R.id.textPausedParagraph1, R.string.text_paused_cellular},
            {R.id.textPausedParagraph2, R.string.text_paused_cellular_2},
            {R.id.resumeOverCellular, R.string.text_button_resume_cellular},
            {R.id.wifiSettingsButton, R.string.text_button_wifi_settings}};
        for (int[] text : texts) {
            // Buttons subclass TextView, so this cast works for every pair.
            assertEquals(context.getString(text[1]), ((TextView) main.findViewById(text[0])).getText().toString());
        }
        ProgressBar progress = main.findViewById(R.id.progressBar);
        // Without a determinate bar, the progress numbers in the dashboard could not be drawn as a
        // fraction.
        assertFalse(progress.isIndeterminate());
    }

    @Test
    public void notificationAppliesThroughRemoteViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.status_bar_ongoing_event_progress_bar);
        // Sets the maximum to 100 and the progress to 40, with indeterminate false, so the applied
        // view can be checked for 40.
        views.setProgressBar(R.id.progress_bar, 100, 40, false);
        // apply inflates the layout and runs the queued action against the new views, using the
        // frame only as a parent for layout parameters.
        View notification = views.apply(context, new FrameLayout(context));
        assertEquals(R.id.notificationLayout, notification.getId());
        assertKinds(notification, new Object[][] {
            {R.id.appIcon, ImageView.class}, {R.id.progress_text, TextView.class}, {R.id.title, TextView.class},
            {R.id.time_remaining, TextView.class}, {R.id.progress_bar_frame, FrameLayout.class},
            {R.id.description, TextView.class}});
        ProgressBar progress = notification.findViewById(R.id.progress_bar);
        // The bar must be a direct child of its frame, not only somewhere inside the notification.
        assertSame(notification.findViewById(R.id.progress_bar_frame), progress.getParent());
        assertEquals(40, progress.getProgress());
    }

    @Test
    public void appDeclaresAndRequestsThePushPermission() throws PackageManager.NameNotFoundException {
        PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // The manifest's first declared permission must be this push permission, taken from the
        // app's own Manifest class.
        assertEquals(Manifest.permission.C2D_MESSAGE, app.permissions[0].name);
        // getProtection drops the flag bits, leaving just the base signature level.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.permissions[0].getProtection());
        assertEquals(Manifest.permission.C2D_MESSAGE, app.requestedPermissions[0]);
        assertEquals(R.string.app_name, app.applicationInfo.labelRes);
        assertEquals(R.drawable.app_icon, app.applicationInfo.icon);
    }
}
