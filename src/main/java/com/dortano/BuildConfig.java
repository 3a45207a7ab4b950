package com.dortano;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
