/*
 * Empty subclass of the support FragmentActivity; it adds no behaviour of its own.
 */
package br.com.mimedex.taxi.taximachine;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
