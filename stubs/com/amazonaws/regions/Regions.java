// Stand-in for the AWS Android SDK core (com.amazonaws:aws-android-sdk-core:2.22.0), which is not
// served here: the AWS regions the app names.
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1("us-east-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
