// Stand-in for the exchange SDK's public API (com.fyber.inneractive.sdk.external): only what the
// adapters call. Loads are answered on the main looper: a fill for a non-empty id, an error for an
// empty one; a shown ad plays impression, click and, for a rewarded listener, reward, then dismissal.
package com.fyber.inneractive.sdk.external;

public final class InneractiveUserConfig {
    public enum Gender { MALE, FEMALE }

    private int age;
    private Gender gender;

    public static boolean ageIsValid(int age) {
        return age >= 1 && age <= 120;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
