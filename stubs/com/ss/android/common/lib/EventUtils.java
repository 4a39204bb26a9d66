/*
 * Stand-in for the analytics SDK's preset events (com.ss.android.common, not available here): each
 * call is logged with its values through TeaAgent's log (tag "TeaAgent").
 */
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

/**
 * In this stub each call only writes a log line, unlike the analytics SDK, which records the event
 * for reporting.
 */
public class EventUtils {

    public static void setRegister(String method, boolean isSuccess) {
        TeaAgent.log("setRegister", "method", method, "is_success", isSuccess);
    }

    public static void setLogin(String method, boolean isSuccess) {
        TeaAgent.log("setLogin", "method", method, "is_success", isSuccess);
    }

    public static void setAccessAcount(String accountType, boolean isSuccess) {
        TeaAgent.log("setAccessAcount", "account_type", accountType, "is_success", isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNum,
            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        TeaAgent.log("setPurchase", "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNum, "payment_channel", paymentChannel,
                "currency", currency, "is_success", isSuccess, "currency_amount", currencyAmount);
    }
}
