package com.dortano.multicriteriasdk.utils;

/**
 * 标记接口：实现它的类在混淆时保留名称
 */
public interface NoProguard {
}
