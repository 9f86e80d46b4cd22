/*
 * Sends a text through SendSMS and checks, through Robolectric's shadow, the number and text
 * handed to the platform SmsManager. It then fires ordered broadcasts for the sent and delivered
 * actions with various result codes and checks the toast that each one produces. OK on either
 * action gives success, no service and radio off share one message, and a generic failure and a
 * cancelled delivery each have their own.
 */
package br.com.mimedex.taxi.taximachine.util.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendSMSTest {

	@Test
	public void enviaOTextoEMostraOResultadoDeCadaRetorno() {
		Application app = RuntimeEnvironment.getApplication();
		SendSMS.getInstance().sendSMS(app, "11999990000", "Seu táxi chegou");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("11999990000", sms.getDestinationAddress());
		assertEquals("Seu táxi chegou", sms.getText());

		Object[][] casos = {
				{SendSMS.SENT_ACTION, Activity.RESULT_OK, "SMS entregue com sucesso."},
				{SendSMS.DELIVERED_ACTION, Activity.RESULT_OK, "SMS entregue com sucesso."},
				{SendSMS.SENT_ACTION, SmsManager.RESULT_ERROR_NO_SERVICE, "SMS não enviado: sem sinal."},
				{SendSMS.SENT_ACTION, SmsManager.RESULT_ERROR_RADIO_OFF, "SMS não enviado: sem sinal."},
				{SendSMS.SENT_ACTION, SmsManager.RESULT_ERROR_GENERIC_FAILURE, "Falha ao enviar o SMS."},
				{SendSMS.DELIVERED_ACTION, Activity.RESULT_CANCELED, "O SMS não foi entregue."},
		};
		// Each result code goes in as the broadcast's initial code, which is what the receiver
		// gets from getResultCode.
		for (Object[] caso : casos) {
			// The receiver is the one that the manifest registers for the action.
			app.sendOrderedBroadcast(new Intent((String) caso[0]), null, null, null, (Integer) caso[1], null, null);
			// Idling the main looper delivers the broadcast before the toast is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(caso[2], ShadowToast.getTextOfLatestToast());
		}
	}
}
