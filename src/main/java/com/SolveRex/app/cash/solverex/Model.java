/*
 * Immutable holder for one notification's title, message and date strings. AppNotification builds
 * it from the server's JSON, and the tests read it back from the list.
 */
package com.SolveRex.app.cash.solverex;

public class Model {
    private String notificationTitle, notificationMsg, notificationDate;

    public Model(String notificationTitle, String notificationMsg, String notificationDate) {
        this.notificationTitle = notificationTitle;
        this.notificationMsg = notificationMsg;
        this.notificationDate = notificationDate;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationMsg() {
        return notificationMsg;
    }

    public String getNotificationDate() {
        return notificationDate;
    }
}
