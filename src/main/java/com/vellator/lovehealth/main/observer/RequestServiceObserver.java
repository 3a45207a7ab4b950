/*
 * Notified of a relation push and of a service request.
 */
package com.vellator.lovehealth.main.observer;

public interface RequestServiceObserver {
    void onRelationPush();
    void onRequestService();
}
