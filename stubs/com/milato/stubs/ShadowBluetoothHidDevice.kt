/*
 * STAND-IN, not part of the app: a plain Robolectric shadow of Android's BluetoothHidDevice
 * profile, which Robolectric does not provide. It plays Android's Bluetooth stack and the host at
 * the other end of the link (a phone, TV or PC): it answers registerApp (or refuses it when told
 * to), notes the host the app asks to connect, lets a test or the start command connect and
 * disconnect a host, and keeps every report it is sent so they can be read. It computes nothing
 * for the app. Tests and the start command hand it in with ShadowBluetoothAdapter.setProfileProxy.
 */
package com.milato.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothHidDeviceAppQosSettings
import android.bluetooth.BluetoothHidDeviceAppSdpSettings
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(BluetoothHidDevice::class)
class ShadowBluetoothHidDevice {
    /** When set, registerApp refuses, as a stack already serving another HID app does. */
    var recusarRegistro = false
    var registrado = false; private set
    /** The descriptor the app registered with. */
    var descritor: ByteArray? = null; private set
    /** The host the app last asked to connect to. */
    var pedidoDeConexao: BluetoothDevice? = null; private set
    /** Every report sent, each as report id followed by its bytes. */
    val relatorios = mutableListOf<ByteArray>()
    private val conectados = mutableListOf<BluetoothDevice>()
    private var executor: Executor? = null
    private var callback: BluetoothHidDevice.Callback? = null

    @Implementation
    protected fun registerApp(
        sdp: BluetoothHidDeviceAppSdpSettings,
        inQos: BluetoothHidDeviceAppQosSettings?,
        outQos: BluetoothHidDeviceAppQosSettings?,
        executor: Executor,
        callback: BluetoothHidDevice.Callback,
    ): Boolean {
        if (recusarRegistro) return false
        this.executor = executor
        this.callback = callback
        descritor = sdp.descriptors
        registrado = true
        executor.execute { callback.onAppStatusChanged(null, true) }
        return true
    }

    @Implementation
    protected fun unregisterApp(): Boolean {
        val c = callback ?: return false
        registrado = false
        callback = null
        executor?.execute { c.onAppStatusChanged(null, false) }
        return true
    }

    @Implementation
    protected fun connect(device: BluetoothDevice): Boolean {
        pedidoDeConexao = device
        return registrado
    }

    @Implementation
    protected fun disconnect(device: BluetoothDevice): Boolean {
        hostSai(device)
        return true
    }

    @Implementation
    protected fun sendReport(device: BluetoothDevice, id: Int, data: ByteArray): Boolean {
        if (device !in conectados) return false
        relatorios += byteArrayOf(id.toByte()) + data
        return true
    }

    /** The host connects: after pairing from its menus, or answering the app's connect. */
    fun hostConecta(device: BluetoothDevice) {
        conectados += device
        avisar(device, BluetoothProfile.STATE_CONNECTED)
    }

    /** The host drops the link (or leaves halfway through pairing). */
    fun hostSai(device: BluetoothDevice) {
        conectados -= device
        avisar(device, BluetoothProfile.STATE_DISCONNECTED)
    }

    private fun avisar(device: BluetoothDevice, estado: Int) {
        val c = callback ?: return
        executor?.execute { c.onConnectionStateChanged(device, estado) }
    }

    companion object {
        /** A proxy of the profile, as Android's Bluetooth service hands one to an app. */
        fun novoProxy(contexto: Context, adaptador: BluetoothAdapter): BluetoothHidDevice =
            ReflectionHelpers.callConstructor(
                BluetoothHidDevice::class.java,
                ClassParameter.from(Context::class.java, contexto),
                ClassParameter.from(BluetoothAdapter::class.java, adaptador),
            )

        fun de(proxy: BluetoothHidDevice): ShadowBluetoothHidDevice = Shadow.extract(proxy)
    }
}
