package com.sydevex.report.util;

import com.sydevex.report.entity.DocumentData;

import java.util.LinkedList;

/**
 * 当前报告待上传的文件队列，按加入的顺序取出
 */
public class DocumentTaskManager {
    private static DocumentTaskManager documentManager;
    /**
     * Every method locks this list, so adding from one thread and taking from another stay
     * consistent.
     */
    private LinkedList<DocumentData> documents = new LinkedList<>();

    private DocumentTaskManager() {
    }

    public static synchronized DocumentTaskManager getInstance() {
        if (documentManager == null) {
            documentManager = new DocumentTaskManager();
        }
        return documentManager;
    }

    public void addDocument(DocumentData document) {
        synchronized (documents) {
            documents.addLast(document);
        }
    }

    /**
     * 取出最早加入的文件，队列空时返回null
     */
    public DocumentData getDocument() {
        synchronized (documents) {
            return documents.isEmpty() ? null : documents.removeFirst();
        }
    }

    public int size() {
        synchronized (documents) {
            return documents.size();
        }
    }

    /**
     * Drops every queued file at once. DocumentUploader calls this when an upload fails.
     */
    public void removeImages() {
        synchronized (documents) {
            documents.clear();
        }
    }
}
