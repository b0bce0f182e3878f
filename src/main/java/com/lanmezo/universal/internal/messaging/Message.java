/*
 * Represents chat messages as an immutable base carrying timestamp, content and uid, with two
 * final kinds: Incoming, which can be marked read, and Outgoing, which carries a delivered flag.
 * Both constructors are private, so messages are created only through the builders returned by
 * newIncomingBuilder() and newOutgoingBuilder(). Each builder records the timestamp when it is
 * created, collects uid and content through chained calls, and build() copies them into a new
 * message.
 */
package com.lanmezo.universal.internal.messaging;

public abstract class Message {
    /**
     * read is the only mutable state of an incoming message. The chat dialog sets it when a
     * message arrives while it is open.
     */
    public static final class Incoming extends Message {

        @Override
        public String toString() {
            return "Incoming{" +
                    "timestamp=" + timestamp +
                    ", content='" + content + '\'' +
                    ", uid='" + uid + '\'' +
                    ", read=" + read +
                    '}';
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }

        private boolean read = false;

        private Incoming(long timestamp, String content, String uid) {
            super(timestamp, content, uid);
        }
    }

    public static final class Outgoing extends Message {
        private boolean delivered;

        public void setDelivered(boolean delivered) {
            this.delivered = delivered;
        }

        private Outgoing(long timestamp, String content, String uid) {
            super(timestamp, content, uid);
        }
    }

    /**
     * The base setters return Builder. Each subclass wraps them in with* methods that return its
     * own type, so a chain can end in the typed build().
     */
    public static abstract class Builder {
        protected long timestamp;
        protected String content;
        protected String uid;

        /**
         * The timestamp is taken when the builder is created, not at build(), so a slow chain
         * still stamps its start time.
         */
        Builder() {
            timestamp = System.currentTimeMillis();
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public final static class OutgoingBuilder extends Builder {

            private boolean delivered;

            public OutgoingBuilder withUid(String uid) {
                super.setUid(uid);
                return this;
            }

            public OutgoingBuilder withContent(String content) {
                super.setContent(content);
                return this;
            }

            public Outgoing build() {
                final Outgoing message = new Outgoing(timestamp, content, uid);
                message.delivered = delivered;

                return message;
            }
        }

        public final static class IncomingBuilder extends Builder {

            private boolean read = false;

            public IncomingBuilder withUid(String uid) {
                super.setUid(uid);
                return this;
            }

            public IncomingBuilder withContent(String content) {
                super.setContent(content);
                return this;
            }

            public Incoming build() {
                final Incoming message = new Incoming(timestamp, content, uid);
                // The read flag is applied through the setter, so a built incoming message starts
                // unread.
                message.setRead(read);

                return message;
            }
        }
    }

    protected final String uid;

    protected final String content;

    protected final long timestamp;

    public static Builder.IncomingBuilder newIncomingBuilder() {
        return new Builder.IncomingBuilder();
    }

    public static Builder.OutgoingBuilder newOutgoingBuilder() {
        return new Builder.OutgoingBuilder();
    }

    /**
     * A private constructor lets only classes nested in Message extend it, so Incoming and
     * Outgoing are the only possible kinds.
     */
    private Message(long timestamp, String content, String uid) {
        this.timestamp = timestamp;
        this.uid = uid;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }
}
