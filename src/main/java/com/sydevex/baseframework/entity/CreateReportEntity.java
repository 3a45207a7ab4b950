package com.sydevex.baseframework.entity;

/**
 * 新建报告结果
 */
public class CreateReportEntity extends BaseEntity {
    private CreateReportItem data;

    public CreateReportItem getData() {
        return data;
    }

    public void setData(CreateReportItem data) {
        this.data = data;
    }

    public static class CreateReportItem {
        /**
         * An unset id reads as 0, which cannot be told apart from a real id 0.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
