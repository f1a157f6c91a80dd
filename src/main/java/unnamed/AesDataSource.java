/*
 * Wraps another data source and decrypts what it returns with AES in CBC mode, using the given key
 * and IV. open builds the cipher and a CipherInputStream over the upstream, read pulls decrypted
 * bytes from that stream, and close drops it and closes the upstream. open must run before read.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDataSource implements DataSource {

    public final DataSource upstream;

    public final byte[] secretKey;

    public final byte[] iv;

    public CipherInputStream cipherInputStream;

    public AesDataSource(DataSource dataSource, byte[] bArr, byte[] bArr2) {
        this.upstream = dataSource;
        this.secretKey = bArr;
        this.iv = bArr2;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }


    /**
     * A key or IV of unusable length surfaces as a RuntimeException. Mode 2 is decrypt mode. The
     * return of -1 gives no length, since the decrypted size is not worked out here.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Cipher instance;
        try {
            instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e2) {
            throw new RuntimeException(e2);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(this.secretKey, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
        try {
            instance.init(2, secretKeySpec, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        DataSourceInputStream inputStream = new DataSourceInputStream(this.upstream, dataSpec);
        this.cipherInputStream = new CipherInputStream(inputStream, instance);
        // Open the upstream source now rather than on the first read.
        if (!inputStream.opened) {
            inputStream.dataSource.open(inputStream.dataSpec);
            inputStream.opened = true;
        }
        return -1;
    }


    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        Objects.requireNonNull(this.cipherInputStream);
        i2 = this.cipherInputStream.read(bArr, i, i2);
        // Any negative count from the stream is reported as -1, end of input.
        return i2 < 0 ? -1 : i2;
    }


    @Override
    public void close() throws IOException {
        // The upstream is closed only after an open, and clearing the stream makes read fail until
        // the next open.
        if (this.cipherInputStream != null) {
            this.cipherInputStream = null;
            this.upstream.close();
        }
    }
}
