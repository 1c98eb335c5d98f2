/*
 * Checks IdCardValidator's check-character rule for 18-character ID numbers and its child and
 * infant age bands. Age is measured on the flight date, the second argument.
 */
package com.fenvatec.cl.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdCardValidatorTest {

    @Test
    public void idCardNumberMustEndInItsCheckDigit() {
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        // A lowercase x counts the same as X as the check character.
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002x"));
        assertTrue(IdCardValidator.isValidIdCard("440304199001010011"));
        // The same first 17 digits with another last character fail.
        assertFalse(IdCardValidator.isValidIdCard("110105194912310021"));
        assertFalse(IdCardValidator.isValidIdCard("440304199001010012"));
        // A 17-character number fails.
        assertFalse(IdCardValidator.isValidIdCard("44030419900101001"));
    }

    @Test
    public void childIsTwoToTwelveAndInfantFourteenDaysToTwoYearsOnTheFlightDate() {
        // Exactly two years old on the flight date is already a child; a day younger is not.
        assertTrue(IdCardValidator.isChildAge("2022-05-01", "2024-05-01"));
        assertFalse(IdCardValidator.isChildAge("2022-05-02", "2024-05-01"));
        // One day short of twelve is still a child; twelve exactly is not.
        assertTrue(IdCardValidator.isChildAge("2012-05-02", "2024-05-01"));
        assertFalse(IdCardValidator.isChildAge("2012-05-01", "2024-05-01"));

        // 14 days old on the flight date is an infant; 13 days is not.
        assertTrue(IdCardValidator.isInfantAge("2024-04-17", "2024-05-01"));
        assertFalse(IdCardValidator.isInfantAge("2024-04-18", "2024-05-01"));
        // One day short of two is still an infant; two exactly is not.
        assertTrue(IdCardValidator.isInfantAge("2022-05-02", "2024-05-01"));
        assertFalse(IdCardValidator.isInfantAge("2022-05-01", "2024-05-01"));
    }
}
