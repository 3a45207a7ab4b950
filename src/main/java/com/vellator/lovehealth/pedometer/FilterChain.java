package com.vellator.lovehealth.pedometer;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次用各过滤器检查两条计步数据，返回第一个出错的结果；都通过时 errorCode 为 0
 */
public class FilterChain {

    private final List<Filter> filters = new ArrayList<>();

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    public PedometerResult doChainFilter(PedometerEntity previous, PedometerEntity current) {
        // Filters run in the order added, and the first nonzero errorCode ends the run. An empty
        // chain always returns success.
        for (Filter filter : filters) {
            PedometerResult result = filter.doFilter(previous, current);
            if (result.errorCode != 0) {
                return result;
            }
        }
        return new PedometerResult();
    }
}
