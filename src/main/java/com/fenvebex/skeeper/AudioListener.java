package com.fenvebex.skeeper;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told the ring write index each time raw PCM is put into the ring (Response.handlerRawPCM).
 * Java, so callers may assign onPcmFrame or call setOnPcmFrame.
 */
public class AudioListener {
    @Nullable
    private Function1<Integer, Unit> onPcmFrame;

    @Nullable
    public Function1<Integer, Unit> getOnPcmFrame() {
        return onPcmFrame;
    }

    public void setOnPcmFrame(@Nullable Function1<Integer, Unit> onPcmFrame) {
        this.onPcmFrame = onPcmFrame;
    }
}
