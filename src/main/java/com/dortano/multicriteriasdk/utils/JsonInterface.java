package com.dortano.multicriteriasdk.utils;

/**
 * 标记接口：可由 JsonUtils 从 JSON 解析的类须实现它（见 JsonInterfaceCheck）
 */
public interface JsonInterface {
}
