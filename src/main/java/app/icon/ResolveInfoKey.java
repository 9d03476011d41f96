/*
 * Key made of a package name and an activity name. equals and hashCode compare both fields
 * null-safely, and a writes the toString text into the digest using the g_2.a_5 charset.
 */
package app.icon;

import c.c.a.q.g_2;

import java.security.MessageDigest;

public class ResolveInfoKey implements g_2 {

    public String packageName;

    public String activityName;

    public ResolveInfoKey(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(g_2.a_5));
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
        // The digest depends on this exact format, so changing it changes the bytes that a feeds
        // to the digest.
        return new StringBuilder("ResolveInfoKey{")
                .append("pkgName='").append(packageName).append('\'')
                .append(", actName='").append(activityName).append('\'')
                .append('}').toString();
    }
}
