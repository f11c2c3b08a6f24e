/*
 * Runs one JUnit test from main so that Robolectric can build an Android environment, passing the
 * command-line arguments through a newline-joined system property. The test turns the first
 * argument into an intent and resolves it against the manifest. It then starts that activity
 * through full setup and pumps the main looper for about two seconds. Finally it walks the visible
 * view tree, printing text views, web view URLs and the latest toast. The exit status is 0 only
 * when the test passed.
 */
package com.quanovo.subwaybusan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way Android would and prints the texts the screen then
 * shows. Arguments: nothing (the launcher), an activity's simple name, or a VIEW uri, followed by
 * extras as key=text or key:int=number. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Set before the run begins, so the runner already sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // With no arguments the joined string is empty, and the split in start() then yields one
        // empty string, which selects the launcher.
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] args = System.getProperty("start.args", "").split("\n");
        Intent intent;
        if (args[0].isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else if (args[0].contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args[0]));
        } else {
            // A bare name such as "LineActivity" is looked up in the package's activity
            // subpackage.
            intent = new Intent().setClassName(context, context.getPackageName() + ".activity." + args[0]);
        }
        for (int i = 1; i < args.length; i++) {
            // Splits on the first = only, so values may contain =. Example: "subwayId=1" puts the
            // string "1", while "count:int=3" puts the int 3 under "count".
            String[] pair = args[i].split("=", 2);
            if (pair[0].endsWith(":int")) {
                intent.putExtra(pair[0].substring(0, pair[0].length() - 4), Integer.parseInt(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        // Launcher and VIEW intents name no class, so resolving supplies the activity and
        // setComponent then pins the intent to it.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(context, info.activityInfo.name));
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets background work (the route request) answer before the screen is read.
        for (int i = 0; i < 20; i++) {
            // idle runs the work posted to the main thread, and the sleep gives other threads real
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof RecyclerView) {   // a list is read whole, as if scrolled through
            // Height spec 0 is MeasureSpec.UNSPECIFIED, so the list measures to its full content
            // height. The layout then binds every row, not only the ones that would fit on screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), 0);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + view.getMeasuredHeight());
        }
        // A non-empty TextView is printed and not descended into, while an empty one prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("[web] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
