/*
 * Converts Double values to XML text rounded half-up to four decimal places, and parses such text
 * back to Double without rounding.
 */
package cn.com.talvonia.bonde.commons.xml.adapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * 保留四位小数XmlAdapter
 *
 */
public class FourDecimalAdapter extends XmlAdapter<String, Double> {

    @Override
    public String marshal(Double value) throws Exception {

        BigDecimal d = new BigDecimal(value + "");
        // Example: 1.23455 becomes 1.2346 and 2.5 becomes 2.5000.
        d = d.setScale(4, BigDecimal.ROUND_HALF_UP);
        return d.toPlainString();
    }

    @Override
    public Double unmarshal(String value) throws Exception {
        return Double.parseDouble(value);
    }

}
