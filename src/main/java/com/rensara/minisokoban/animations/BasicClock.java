/*
 * Records a start time in milliseconds; elapsedTimeInSeconds reports time since then, e.g. 1500 ms
 * as 1.5.
 */
package com.rensara.minisokoban.animations;

import com.badlogic.gdx.utils.TimeUtils;

public class BasicClock {

    private long start;

    void start() {
        start = TimeUtils.millis();
    }

    float elapsedTimeInSeconds() {
        return TimeUtils.timeSinceMillis(start) / 1000f;
    }

}
