/*
 * Flags implausibly fast stepping with errorCode 2, allowing at most six steps per whole second.
 * When isSameTime matches the two readings within a 20000 window, the rate is the step difference
 * over the elapsed time. Otherwise a nonzero offset is used to rate getStepCounts instead.
 */
package com.vellator.lovehealth.pedometer;

import com.sydevex.baseframework.util.DateUtils;

public class BigDataFilter implements Filter {
    private static final int STEPS_PER_SECOND = 6;
    private static final int MILLS_PER_SECOND = 1000;

    @Override
    public PedometerResult doFilter(PedometerEntity previous, PedometerEntity current) {
        if(DateUtils.isSameTime(previous.getCurrentTime(), previous.getTimeOffset(), current.getCurrentTime(), current.getTimeOffset()
                , 20000)){
            int steps = current.getSteps() - previous.getSteps();
            // This is whole seconds, so a gap under 1000 ms truncates to zero and the pair passes
            // unflagged.
            long time = (current.getCurrentTime() - previous.getCurrentTime()) / 1000;
            if(time == 0)
                return new PedometerResult();
            // This uses integer division: 140 steps over 20 seconds gives 7 and is flagged, while
            // 130 steps gives 6 and passes.
            if((steps / time) > STEPS_PER_SECOND){
                PedometerResult result = new PedometerResult();
                result.errorCode = 2;
                return result;
            }else{
                return new PedometerResult();
            }
        }else if(current.getTimeOffset() != 0){
            // Offset is in milliseconds; an offset under 1000 gives zero whole seconds and is let
            // through rather than dividing by zero.
            long seconds = current.getTimeOffset() / MILLS_PER_SECOND;
            if(seconds != 0 && current.getStepCounts() / seconds > STEPS_PER_SECOND){
                PedometerResult result = new PedometerResult();
                result.errorCode = 2;
                return result;
            }
        }
        return new PedometerResult();
    }
}
