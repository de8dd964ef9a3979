package com.rensara.minisokoban.animations;

// sin(x pi/2) from 0 to 1

public class SineAnimation {

   // Animation stuff
   final float START_VALUE;
   final float END_VALUE;
   final float DURATION;
   private float value;
   private float elapsedTime = 0f;

   public SineAnimation(float duration, float startValue, float endValue) {
      this.DURATION = duration;
      this.value = startValue;
      this.START_VALUE = startValue;
      this.END_VALUE = endValue;
   }

   boolean isFinished() {
      // Done once the end value is reached in either direction, or time runs out; equal start and
      // end finish only by time.
      return (END_VALUE > START_VALUE) && (value >= END_VALUE) || (START_VALUE > END_VALUE) && (value <= END_VALUE) || (elapsedTime > DURATION);
   }

   void update(float dt) {
      float x = elapsedTime / DURATION; // takes a value between 0 and 1 depending on how long animation has alread run
      if (x >= 1) value = END_VALUE;
      else {
         // Ease-out: halfway through, sin(π/4) ≈ 0.707, so 70.7% of the change is done. Time
         // advances after the value, so the first update still yields the start value.
         value = (float) (START_VALUE + (END_VALUE - START_VALUE) * Math.sin(x * Math.PI / 2d));
         elapsedTime += dt;
      }
   }

   float getValue() {
      return value;
   }

}
