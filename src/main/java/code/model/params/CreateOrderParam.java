/*
 * Holds an order's amount, number and payment type, all as plain strings.
 */
package code.model.params;

public class CreateOrderParam {
    public String orderamount;

    public String orderno;

    public String paytype;
}
