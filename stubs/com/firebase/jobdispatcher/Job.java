// Stand-in for com.firebase.jobdispatcher.Job (firebase-jobdispatcher is not served here).
package com.firebase.jobdispatcher;

public final class Job {

    /**
     * Reads the builder live, so later builder changes alter this job; the library's Job copies
     * the values.
     */
    private final Builder mBuilder;

    private Job(Builder builder) {
        mBuilder = builder;
    }

    public String getTag() {
        return mBuilder.tag;
    }

    public boolean shouldReplaceCurrent() {
        return mBuilder.replaceCurrent;
    }

    Class<? extends JobService> getService() {
        return mBuilder.service;
    }

    boolean isRecurring() {
        return mBuilder.recurring;
    }

    JobTrigger getTrigger() {
        return mBuilder.trigger;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean replaceCurrent;
        private boolean recurring;
        private JobTrigger trigger = new JobTrigger(0, 0);

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        /**
         * Ignored, as is the retry strategy below; the library honours both.
         */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Job build() {
            // The library's validator throws ValidationException instead.
            if (service == null || tag == null) {
                throw new IllegalArgumentException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
