package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;

/**
 * 生成报告的请求，由调用者填好后按 JSON 发给后台
 */
public class ReportRequest implements JsonInterface {
}
