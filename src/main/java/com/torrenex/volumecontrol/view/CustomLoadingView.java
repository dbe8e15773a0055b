/*
 * Shows six icons and animates them as a loading indicator. Every 500 ms one icon gets a highlight
 * tint and the rest get a base tint, moving from the first icon to the sixth and then starting
 * over. The animation runs on a Handler that is created when the view becomes visible while
 * attached. It keeps reposting itself until a detach, or a visibility change other than VISIBLE,
 * removes the pending callback. The attached flag, set and cleared by the window callbacks,
 * decides whether a visibility change starts the loop.
 */
package com.torrenex.volumecontrol.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torrenex.volumecontrol.R;

import java.lang.ref.WeakReference;

public class CustomLoadingView extends LinearLayout
{
  public ImageView imageOne,
      imageTwo,
      imageThree,
      imageFour,
      imageFive,
      imageSix;
  public int tick = 0;
  public Boolean attached = false;
  public Drawable drawableOne, drawableTwo, drawableThree, drawableFour, drawableFive, drawableSix;
  public Handler handler;

  public CustomLoadingView(Context context,
      AttributeSet attrs)
  {
    super(context, attrs);
    new WeakReference<>(context);
    LayoutInflater.from(context).inflate(R.layout.custom_loading_view, this);
    imageOne = (ImageView) findViewById(R.id.custom_loading_view_one);
    imageTwo = (ImageView) findViewById(R.id.custom_loading_view_two);
    imageThree = (ImageView) findViewById(R.id.custom_loading_view_three);
    imageFour = (ImageView) findViewById(R.id.custom_loading_view_four);
    imageFive = (ImageView) findViewById(R.id.custom_loading_view_five);
    imageSix = (ImageView) findViewById(R.id.custom_loading_view_six);
    // mutate() gives each icon its own drawable state, so the tints set by the runnable do not
    // change other users of the same resource.
    imageOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.def_vol).mutate());
    imageTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.def_media).mutate());
    imageThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.def_ring).mutate());
    imageFour.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.def_alarm).mutate());
    imageFive.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.def_voice).mutate());
    imageSix.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.def_bright).mutate());
  }

  public Runnable loadingRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // The remainder picks the highlighted icon. For example, on the eighth run tick is 7, which
      // gives 1, so the second icon is highlighted.
      int action = tick % 6;
      drawableOne = imageOne.getDrawable().mutate();
      drawableTwo = imageTwo.getDrawable().mutate();
      drawableThree = imageThree.getDrawable().mutate();
      drawableFour = imageFour.getDrawable().mutate();
      drawableFive = imageFive.getDrawable().mutate();
      drawableSix = imageSix.getDrawable().mutate();

      // Resetting all six to the base tint first clears the previous highlight before the switch
      // applies the new one.
      drawableOne.setTint(Color.parseColor("#AFE9AF"));
      drawableTwo.setTint(Color.parseColor("#AFE9AF"));
      drawableThree.setTint(Color.parseColor("#AFE9AF"));
      drawableFour.setTint(Color.parseColor("#AFE9AF"));
      drawableFive.setTint(Color.parseColor("#AFE9AF"));
      drawableSix.setTint(Color.parseColor("#AFE9AF"));
      switch (action)
      {
        case 0:
          drawableOne.setTint(Color.parseColor("#c83737"));
          break;
        case 1:
          drawableTwo.setTint(Color.parseColor("#c83737"));
          break;
        case 2:
          drawableThree.setTint(Color.parseColor("#c83737"));
          break;
        case 3:
          drawableFour.setTint(Color.parseColor("#c83737"));
          break;
        case 4:
          drawableFive.setTint(Color.parseColor("#c83737"));
          break;
        case 5:
          drawableSix.setTint(Color.parseColor("#c83737"));
          break;
      }
      tick++;
      // Reposting itself makes the runnable loop. It stops only when removeCallbacks clears the
      // pending post.
      handler.postDelayed(loadingRunnable, 500L);
    }
  };

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    attached = true;
  }

  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    attached = false;
    // handler is still null if the view was never visible while attached. The catch absorbs that
    // case.
    try
    {
      handler.removeCallbacks(loadingRunnable);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility)
  {
    super.onVisibilityChanged(changedView, visibility);
    // Visibility can change before attachment, and the attached check keeps the loop from starting
    // then. Each VISIBLE change makes a Handler on the current thread's looper and draws the first
    // frame at once.
    if (attached && visibility == VISIBLE)
    {
      handler = new Handler(Looper.myLooper());
      loadingRunnable.run();
    }
    else
    {
      try
      {
        handler.removeCallbacks(loadingRunnable);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
