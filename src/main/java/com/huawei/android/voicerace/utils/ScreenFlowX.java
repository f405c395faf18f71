/*
 * Static helpers used by activities: navigation by Intent with the transition animation turned
 * off, click listeners that wrap that navigation, a progress dialog, a close-confirmation dialog,
 * toasts and an ad banner. The banner view and an application context are static fields that
 * showAds fills; killAds and goToActivityAndFinish read the banner, so showAds must have run first
 * or they dereference null. When the network is down, showAds shows one of two local drawables
 * chosen at random, and clicks swap them.
 */
package com.huawei.android.voicerace.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.huawei.android.voicerace.R;
import com.mopub.mobileads.MoPubView;

import java.util.Random;

public class ScreenFlowX {

   /**
    * Banner from the most recent showAds call; shared by every activity, and replaced on each
    * call.
    */
   private static MoPubView mpv;
   /**
    * Application context, which the offline click listener uses to show its toast.
    */
   private static Context context;

   public static void showAds(final Activity activity) {
      mpv = (MoPubView) activity.findViewById(R.id.adview);
      context = activity.getApplicationContext();
      if (isNetworkAvailable(activity)) {
         // Online case: the ad unit id comes from a string resource before loading the ad.
         mpv.setAdUnitId(activity.getResources().getString(R.string.MoPubID));
         mpv.loadAd();
      } else {
         // Value 0 to 99; an even draw shows the first drawable, an odd draw the second, so 42
         // shows the first and 17 the second.
         int viewSelector = new Random().nextInt(100);
         final Drawable adsHuawei = activity.getResources().getDrawable(R.drawable.adv_img_huawei);
         final Drawable adsRD = activity.getResources().getDrawable(R.drawable.adv_img_rd);
         if ((viewSelector % 2) == 0) {
            mpv.setBackgroundDrawable(adsHuawei);
         } else {
            mpv.setBackgroundDrawable(adsRD);
         }
         mpv.setClickable(true);
         mpv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Compares against the first drawable object to toggle between the two backgrounds
               // on every click, then shows a short toast with fixed text.
               if (mpv.getBackground().equals(adsHuawei)) {
                  mpv.setBackgroundDrawable(adsRD);
               } else {
                  mpv.setBackgroundDrawable(adsHuawei);
               }
               showToast(context, "http://www.gamestudio.example");
            }
         });
      }
   }

   public static void killAds(Activity activity) {
      // Destroys the banner only when it belongs to the given activity, so a banner from another
      // screen survives.
      if (mpv.getActivity() == activity) {
         mpv.destroy();
      }

   }

   public static boolean isNetworkAvailable(Activity activity) {
      ConnectivityManager connectivityManager = (ConnectivityManager) activity
            .getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      // Any active network counts as available; only a null result means no network.
      return activeNetworkInfo != null;
   }

   public static void goToActivityAndFinishWithExtras(Activity toFinish, Class<?> toStart, Bundle extras) {
      Intent i = new Intent(toFinish, toStart);
      // Add the values to the extras of the Intent
      i.putExtras(extras);
      // OR keeps flags already on the Intent and adds the no-animation flag.
      i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      // Request code 0, then the caller finishes, so the new screen replaces it on the stack.
      toFinish.startActivityForResult(i, 0);
      toFinish.finish();
   }

   public static void goToActivityAndFinish(Activity toFinish, Class<?> toStart) {
      Intent i = new Intent(toFinish, toStart);
      i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      toFinish.startActivityForResult(i, 0);
      toFinish.finish();
      // Runs after finish and needs showAds to have been called earlier, since it reads the static
      // banner.
      killAds(toFinish);
   }

   public static void goToActivityWithExtras(Context context, Class<?> toStart, Bundle extras) {
      Intent i = new Intent(context, toStart);
      // Add the values to the extras of the Intent
      i.putExtras(extras);
      i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      // Plain start with no request code, so no result comes back and the caller stays open.
      context.startActivity(i);

   }

   /**
    * The dialog is already shown when returned; keep the reference to dismiss it. The message is a
    * string resource id while the title is a plain string.
    */
   public static ProgressDialog createProgressDialog(Context context, int drawableId, String title, int message) {
      ProgressDialog progressBar = new ProgressDialog(context);
      progressBar.setTitle(title);
      progressBar.setIcon(context.getResources().getDrawable(drawableId));
      progressBar.setMessage(context.getResources().getString(message));
      progressBar.setIndeterminate(true);
      progressBar.show();
      return progressBar;
   }

   /**
    * Creates and shows an AlertDialog asking whether to close the Activity
    * 
    * @param activity
    * @param message
    */
   public static void createAlertDialogToClose(final Activity activity, String message) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // Not cancelable, so only the buttons close it: yes finishes the activity, no just cancels
      // the dialog.
      builder
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.com_yes, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                  Log.d("SCREENFLOW", "activity: " + activity.getLocalClassName());
                  activity.finish();
               }
            })
            .setNegativeButton(R.string.com_no, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                  dialog.cancel();
               }
            });
      AlertDialog alert = builder.create();
      alert.show();
   }

   /**
    * These wrappers capture their arguments and navigate only when the view is clicked.
    */
   public static View.OnClickListener onClickGoToActivityAndFinish(final Activity activity, final Class<?> targetActivity) {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ScreenFlowX.goToActivityAndFinish(activity, targetActivity);
         }
      };

   }

   public static View.OnClickListener onClickGoToActivityWithExtras(final Context context, final Class<?> toStart,
         final Bundle extras) {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ScreenFlowX.goToActivityWithExtras(context, toStart, extras);
         }
      };
   }

   public static View.OnClickListener onClickGoToActivityAndFinishWithExtras(final Activity toFinish,
         final Class<?> toStart, final Bundle extras) {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ScreenFlowX.goToActivityAndFinishWithExtras(toFinish, toStart, extras);
         }
      };
   }

   /**
    * Goes through showToast, whose duration is LENGTH_SHORT.
    */
   public static View.OnClickListener onClickShowLongToast(final Context context, final String message) {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ScreenFlowX.showToast(context, message);
         }
      };

   }

   public static void showToast(Context context, String message) {
      Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
      toast.show();
   }

   public static View.OnClickListener onClickGoToActivity(final Activity activity, final Class<?> targetActivity) {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i = new Intent(activity, targetActivity);
            i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivityForResult(i, 0);
         }
      };

   }

   public static View.OnClickListener onClickGoToActivityWithIntent(final Activity activity, final Intent intent) {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // setFlags here replaces every flag on the shared Intent with the no-animation flag,
            // and the same Intent object is reused on each click.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivityForResult(intent, 0);
         }
      };

   }

   public static View.OnClickListener onClickReturnBack(final Activity activity) {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Empty result Intent; the caller gets RESULT_OK with no data, then this activity
            // closes.
            Intent returnIntent = new Intent();
            returnIntent.setFlags(returnIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
         }
      };

   }

   public static void goToActivity(final Activity activity, final Class<?> targetActivity) {
      Intent i = new Intent(activity, targetActivity);
      i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      // Unlike goToActivityAndFinish, the caller stays on the stack and the banner is left alone.
      activity.startActivityForResult(i, 0);
   }

   public static AdapterView.OnItemClickListener onItemClickGoToActivity(final Activity activity, final Class<?> targetActivity) {
      return new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView parent, View v, int position, long id) {
            Intent i = new Intent(activity, targetActivity);
            i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivityForResult(i, 0);
         }
      };

   }

}
