/*
 * Turns the outcome of a sent or delivered SMS into a short toast. The broadcast's action tells
 * sending apart from delivery, and the receiver's result code tells success apart from failure. On
 * success, both actions show the same text. A failed send separates no service or radio off from
 * other errors.
 */
package br.com.mimedex.taxi.taximachine.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import br.com.mimedex.taxi.taximachine.R;

public class SMSSentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = null;
        String smsAction = intent.getAction();
        int resultCode = getResultCode();

        // An unknown action leaves message null, both here and in the failure branches below.
        if (resultCode == Activity.RESULT_OK) {
            if (SendSMS.SENT_ACTION.equals(smsAction)) {
                message = (String) context.getResources().getText(R.string.sms_entregue_sucesso);
            } else if (SendSMS.DELIVERED_ACTION.equals(smsAction)) {
                message = (String) context.getResources().getText(R.string.sms_entregue_sucesso);
            }
        } else if (SendSMS.SENT_ACTION.equals(smsAction)) {
            if (resultCode == SmsManager.RESULT_ERROR_NO_SERVICE ||
                    resultCode == SmsManager.RESULT_ERROR_RADIO_OFF) {
                message = (String) context.getResources().getText(R.string.sms_enviado_falha_sem_sinal);
            } else {
                message = (String) context.getResources().getText(R.string.sms_enviado_falha);
            }
        } else if (SendSMS.DELIVERED_ACTION.equals(smsAction)) {
            message = (String) context.getResources().getText(R.string.sms_entregue_falha);
        }

        // Any exception from building or showing the toast is swallowed, so the receiver never
        // throws.
        try{
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            // Falha ao exibir o Toast é ignorada
        }

    }
}
