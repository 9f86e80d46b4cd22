/*
 * Sends a text through the default SmsManager, asking for broadcasts when the message is sent and
 * when it is delivered. These use the two action strings that SMSSentReceiver checks for.
 */
package br.com.mimedex.taxi.taximachine.util.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

public class SendSMS {
    private static SendSMS instance;

    public static final String SENT_ACTION = "br.com.mimedex.taxi.taximachine.util.sms_enviado";
    public static final String DELIVERED_ACTION = "br.com.mimedex.taxi.taximachine.util.sms_entregue";

    public static SendSMS getInstance(){
        if ( SendSMS.instance == null ) instance = new SendSMS();

        return instance;
    }

    public void sendSMS(Context context, String toPhoneNumber, String smsBody)
    {
        SmsManager sms = SmsManager.getDefault();

        // Request codes 5 and 6 keep the two pending intents apart. FLAG_UPDATE_CURRENT reuses an
        // existing one instead of creating a new one on each send.
        sms.sendTextMessage(toPhoneNumber, null, smsBody, PendingIntent.getBroadcast(context, 5, new Intent(SENT_ACTION), PendingIntent.FLAG_UPDATE_CURRENT), PendingIntent.getBroadcast(context, 6, new Intent(DELIVERED_ACTION), PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
