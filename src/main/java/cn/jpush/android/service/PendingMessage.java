/*
 * Holds one outgoing request together with its retry bookkeeping for PushDispatchThread. The delay
 * field is the remaining time budget in milliseconds and attempts counts sends. Each send charges
 * the budget through markSent, and after each ack timeout the message is resent while the budget
 * stays above zero; otherwise its timeout is reported.
 */
package cn.jpush.android.service;

import cn.jpush.protocol.im.packet.Request;

final class PendingMessage {
    private static final String[] STRINGS;
    /**
     * Number of sends so far; PushDispatchThread notifies its result handler on an ack timeout
     * once this reaches 2.
     */
    int attempts = 0;
    /**
     * Remaining budget in milliseconds, starting at the enqueue delay; it can go negative, and a
     * value of zero or below stops further retries.
     */
    int delay;
    Request packet;

    public PendingMessage(Request packet, int delay) {
        this.packet = packet;
        this.delay = delay;
    }

    /**
     * Called just before every send. Example: delay 25000 becomes 15000 on the first send, 5000 on
     * the resend after the first ack timeout, and -5000 on the next; the ack timeout after that
     * finds the delay not above zero and the message is reported as timed out, unless the overall
     * timer fired first.
     */
    public final void markSent() {
        this.delay -= 10000;
        this.attempts++;
    }

    @Override
    public final String toString() {
        // Used only for log output; the label text between the values comes from STRINGS.
        return new StringBuilder(STRINGS[0]).append(this.delay).append(STRINGS[1]).append(this.attempts).append(STRINGS[2]).append(this.packet.toString()).toString();
    }

    // Decodes the XOR-obfuscated string table
    static {
        // Fills the three slots in order: state -1 writes slot 0, state 0 writes slot 1, and state
        // 1 writes slot 2, publishes the array to STRINGS and leaves the outer loop.
        String[] decoded = new String[3];
        String encoded = "";
        int state = -1;
        int slot = 0;
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int decode;
            if (length <= 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int next = pos;
                    while (true) {
                        char c = chars[pos];
                        int key = next % 5;
                        // The key cycles through five constants, chosen by character index modulo
                        // 5.
                        chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 89 : 27 : 63 : 44 : 21));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            STRINGS = decoded;
                            break decoding;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                decode = 1;
            }
        }
    }
}
