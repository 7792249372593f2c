// Out of the build: the library-copy parts of app/input/content/CallbackAdapter.java, which no app
// code calls or registers. They are androidx.core's InputConnectionCompat commit-content listener
// (commitInputContent; its only caller is ContentInputConnection, itself an androidx.core copy) and
// media3 internals: MediaCodecUtil's score provider (b; interface K1.t_2), VideoFrameReleaseHelper's
// refresh-rate update (updateRefreshRate), the DRM-error / SubtitleExtractor / ImmutableList.Builder
// consumers (accept; z1.d_2), a Supplier (a; R2.e_2), a fragment-internal callback (f),
// FlacStreamMetadata's sample number (t; V1.f_2) and ExoPlayerImpl's listener events (invoke;
// z1.l_2). The real libraries do all of this themselves. Lines unchanged; the holder needn't compile.
package app.input.content;

import H1.m_2;
import K1.t_2;
import K1.u_2;
import T1.w_2;
import V1.v_2;
import a1.h0_2;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.View;
import androidx.datastore.preferences.protobuf.k_2;
import androidx.fragment.app.p0_2;
import androidx.media3.common.K_2;
import androidx.media3.common.Metadata;
import androidx.media3.common.T_2;
import androidx.media3.common.i0_2;
import androidx.media3.common.m0_2;
import androidx.media3.exoplayer.z_2;
import com.google.common.collect.v1_2;
import java.util.List;
import java.util.regex.Pattern;
import z1.C_2;
import z1.l_2;
import z1.o_2;

final class CallbackAdapter {
    @Override
    public final int b(Object arg) {
        // Returns 1 only when the track's b string equals the target's N or u_2.b(target), and
        // c(target, false) also holds. Every other case returns 0.
        androidx.media3.common.t_2 target = (androidx.media3.common.t_2) this.target;
        K1.l_2 track = (K1.l_2) arg;
        Pattern pattern = u_2.a;
        // If track is null, getClass throws a NullPointerException here, before any field is read.
        track.getClass();
        String name = target.N;
        boolean nameMatches = track.b.equals(name) || track.b.equals(u_2.b(target));
        return nameMatches && track.c(target, false) ? 1 : 0;
    }

    /**
     * A null display leaves no rate to read, so both fields fall back to the sentinel
     * -9223372036854775807L, one above Long.MIN_VALUE. Otherwise k gets the frame period in
     * nanoseconds and l gets 80 percent of it. For example, 60 Hz gives k = 16,666,666 and l = 80
     * * 16,666,666 / 100 = 13,333,332.
     */
    public final void updateRefreshRate(Display display) {
        w_2 target = (w_2) this.target;
        long scaledPeriod;

        target.getClass();
        if (display != null) {
            float refreshRate = display.getRefreshRate();
            target.k = (long) (1E09 / refreshRate);
            // Multiplying by 80 before dividing by 100 keeps the integer result from losing the
            // fraction early.
            scaledPeriod = 80 * target.k / 100;
        } else {
            o_2.g("Unable to query display refresh rate");
            target.k = -9223372036854775807L;
            scaledPeriod = -9223372036854775807L;

        }
        target.l = scaledPeriod;
    }

    @Override
    public final void accept(Object arg) {
        // The kind chosen when the adapter was built decides how arg and the stored target are
        // cast and combined.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 10:
                Exception ex = (Exception) target;
                ((m_2) arg).e(ex);
                return;
            case 15:
                n2.h_2 session = (n2.h_2) target;
                n2.a sample = (n2.a) arg;
                session.getClass();
                long timeUs = sample.b;
                session.b.getClass();
                // Each sample is kept in session.d whatever its time. It is forwarded to session.b
                // only when session.k holds the sentinel or the sample's time has reached k.
                byte[] data = k_2.j(sample.c, sample.a);
                n2.g_2 encodedSample = new n2.g_2(timeUs, data);
                session.d.add(encodedSample);
                long j = session.k;
                if (j == -9223372036854775807L || sample.b >= j) {
                    session.b(encodedSample);
                }
                return;
            default:
                ((v1_2) target).O((n2.a) arg);
                return;
        }
    }

    @Override
    public final R2.f_2 a() {
        return (R2.f_2) target;
    }

    @Override
    public final void f() {
        p0_2 target = (p0_2) this.target;
        T5.d_2.T(target, "this$0");
        target.a();
    }

    @Override
    public final long t(long timeUs) {
        v_2 target = (v_2) this.target;

        // The multiplication comes before the division so that part-second times survive. For
        // example, 1,500,000 µs with e = 44,100 gives 66,150, while dividing first would give
        // 44,100. The result goes to C_2.k with bounds 0 and j - 1.
        return C_2.k(timeUs * target.e / 1_000_000L, 0L, target.j - 1L);
    }

    public final boolean commitInputContent(p3.b_2 parameterNameRenderer, int flags, Bundle bundle) {
        View target = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and up, flag bit 0 asks for a permission grant first. If that request throws,
        // the method returns false and commits nothing.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoProxy) parameterNameRenderer.v).requestPermission();
            } catch (Exception e) {
                return false;
            }
            Parcelable inputContentInfo = (Parcelable) ((InputContentInfoProxy) parameterNameRenderer.v).getInputContentInfo();
            // The caller's bundle is copied, not changed, before the content info is added to it.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // The content URI and its description become the ClipData that goes to the view, whatever
        // the API level.
        ClipData clip = new ClipData(((InputContentInfoProxy) parameterNameRenderer.v).getDescription(), new ClipData.Item(((InputContentInfoProxy) parameterNameRenderer.v).getContentUri()));
        a1.f_2 builder;
        // API 31 and up picks a1.e_2 and older levels pick a1.g_2, both given source value 2.
        if (sdkInt >= 31) {
            builder = new a1.e_2(clip, 2);
        } else {
            builder = new a1.g_2(clip, 2);
        }
        builder.e(((InputContentInfoProxy) parameterNameRenderer.v).getLinkUri());
        builder.c(bundle);
        // Success is reported only when h0_2.k returns null for this view and payload.
        return h0_2.k(target, builder.a()) == null;
    }

    @Override
    public final void invoke(Object arg) {
        int kind = this.kind;
        Object target = this.target;
        // Each kind forwards the stored target to one listener method. Kinds 2 and 5 both call c:
        // kind 2 passes the item itself, and kind 5 passes the N field of message.c. Any kind not
        // listed falls to A.
        switch (kind) {
            case 2:
                K_2 mediaItem = (K_2) target;
                T_2 listener = (T_2) arg;
                int initFlag = androidx.media3.exoplayer.D_2.j0;
                listener.c(mediaItem);
                return;
            case 3:
                i0_2 mediaMetadata = (i0_2) target;
                T_2 listener2 = (T_2) arg;
                int initFlag2 = androidx.media3.exoplayer.D_2.j0;
                listener2.g(mediaMetadata);
                return;
            case 4:
                y1.c_2 deviceInfo = (y1.c_2) target;
                T_2 listener3 = (T_2) arg;
                listener3.I(deviceInfo);
                return;
            case 5:
                z_2 message = (z_2) target;
                T_2 listener4 = (T_2) arg;
                listener4.c(message.c.N);
                return;
            case 6:
                Metadata metadata = (Metadata) target;
                T_2 listener5 = (T_2) arg;
                listener5.l(metadata);
                return;
            case 7:
                List cues = (List) target;
                T_2 listener6 = (T_2) arg;
                listener6.r(cues);
                return;
            case 8:
                androidx.media3.common.o_2 event = (androidx.media3.common.o_2) target;
                T_2 listener7 = (T_2) arg;
                listener7.t(event);
                return;
            default:
                m0_2 vo = (m0_2) target;
                T_2 listener8 = (T_2) arg;
                listener8.A(vo);
                return;
        }
    }
}
