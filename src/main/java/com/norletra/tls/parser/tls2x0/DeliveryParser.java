/*
 * Parses a 2X0 delivery report into Delivery records in two passes. parse first cuts the text into
 * per-tank blocks. Each block is a four-character header (tank digit, product code character,
 * two-digit report count) followed by one or more start/end record pairs. Each block is then
 * re-read to pull the header values, and the rest goes to parseDeliveries, which builds one
 * Delivery per pair. Results are flattened into one list in block order, and text with no block
 * gives an empty list.
 */
package com.norletra.tls.parser.tls2x0;

import com.norletra.tls.data.Delivery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class DeliveryParser {

    private static final Logger LOG = Logger.getLogger(DeliveryParser.class);

    private static final String DHEADER = "([0-9])([0-9|a-z|A-Z])([0-9]{2})";
    private static final String DATE = "(0[1-9]|1[0-2])(3[01]|[12][0-9]|0[1-9])(0[0-9]|1[0-9]|2[0-3])([0-5][0-9])";
    /**
     * Each record is DATE (MMDDhhmm) plus DATA: a six-digit volume and a five-character
     * temperature, either '-' and four digits or five digits. That makes nineteen characters per
     * record.
     */
    private static final String DATA = "([0-9]{6})([-][0-9]{4}|[0-9]{5})";

    private List<Delivery>parseDeliveries(int tanque, String productCode, String data, int expected){
        
        // Groups 1–6 are the start record (four date parts, volume, temperature), and groups 7–12
        // are the end record in the same order.
        Pattern pattern = Pattern.compile(DATE + DATA + DATE + DATA);
            Matcher matcher = pattern.matcher(data);
            List<Delivery> delivery = new ArrayList<>();
            while(matcher.find()){
                // The increase adds the negated start string to the end volume, so "003200" and
                // "001500" give 3200 + (−1500) = 1700. The tc fields copy the raw volumes
                // unchanged.
                delivery.add(new Delivery()
                    .setTanque(tanque)
                    .setClaveProducto(productCode)
                    .setProducto(tanque)
                    // Periodo de la descarga
                    .setfInicio(Commons.parseCalendar(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4)))
                    .setfFin(Commons.parseCalendar(matcher.group(7), matcher.group(8), matcher.group(9), matcher.group(10)))
                    // Volumen
                    .setvInicial(new BigDecimal(matcher.group(5)))       
                    .setTcVInicial(new BigDecimal(matcher.group(5)))
                    .setvFinal(new BigDecimal(matcher.group(11)))
                    .setTcVFinal(new BigDecimal(matcher.group(11)))
                    .setAumento(new BigDecimal(matcher.group(11)).add(new BigDecimal("-" + matcher.group(5))))
                    .setTcAumento(new BigDecimal(matcher.group(11)).add(new BigDecimal("-" + matcher.group(5)))) 
                    // Temperaturas
                    .settInicial(Commons.parseTemperature(matcher.group(6)))
                    .settFinal(Commons.parseTemperature(matcher.group(12))));
            }
            // A short count is only logged. The records found are still returned and no exception
            // is raised.
            if(delivery.size()<expected){
                LOG.info("Less data than expected "+expected);
            }
            return delivery;
    }

    private List<Delivery> processTankDeliveryBlock(String block){
        Pattern pattern = Pattern.compile(DHEADER + "(.*)");
        Matcher matcher = pattern.matcher(block);
        // The header sits at the start of a block from splitTankDeliveryBlocks, and group 4 is all
        // text after it.
        if(matcher.find()){
            LOG.info(String.format("Processing Delivery Block. Tank number %d Product code %s Total Reports %d", Integer.valueOf(matcher.group(1)), matcher.group(2), Integer.valueOf(matcher.group(3))));
            return parseDeliveries(Integer.parseInt(matcher.group(1)), matcher.group(2), matcher.group(4), Integer.parseInt(matcher.group(3)));
        }
        return new ArrayList<>();
    }

    private List<String> splitTankDeliveryBlocks(String string){
        // Header followed by at least one pair of DATE+DATA records, so an unpaired trailing
        // record is left out. Successive non-overlapping finds pick up consecutive blocks.
        StringBuffer blockRegex = new StringBuffer(DHEADER)         
        .append("((")
        .append(DATE)
        .append(DATA).append("){2})+");
        Pattern pattern = Pattern.compile(blockRegex.toString());
        Matcher matcher = pattern.matcher(string);
        List<String> blocks = new ArrayList<>();
        while(matcher.find()){
            blocks.add(matcher.group());
        }
        return blocks;
    }

    public List<Delivery> parse(String string){
        // Blocks whose header does not match add nothing, since processTankDeliveryBlock returns
        // an empty list for them.
        return splitTankDeliveryBlocks(string)
            .stream()
            .map(this::processTankDeliveryBlock)
            .flatMap(Collection::stream)
            .collect(Collectors.toList());
    }
}
