/*
 * Key made of a package name and an activity name. equals and hashCode compare both fields
 * null-safely, and updateDiskCacheKey writes the toString text into the digest using the Key.CHARSET
 * charset.
 */
package app.icon;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class ResolveInfoKey implements Key {

    public String packageName;

    public String activityName;

    public ResolveInfoKey(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResolveInfoKey)) return false;

        ResolveInfoKey that = (ResolveInfoKey) o;

        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null)
            return false;
        return activityName != null ? activityName.equals(that.activityName) : that.activityName == null;
    }

    @Override
    public int hashCode() {
        // For example, packageName "a" and activityName "b" give 31 * 97 + 98 = 3105; two null
        // fields give 0.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (activityName != null ? activityName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The digest depends on this exact format, so changing it changes the bytes that updateDiskCacheKey feeds
        // to the digest.
        return new StringBuilder("ResolveInfoKey{")
                .append("pkgName='").append(packageName).append('\'')
                .append(", actName='").append(activityName).append('\'')
                .append('}').toString();
    }
}
